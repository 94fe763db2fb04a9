/*
 * Runs a Spring Boot web app whose one endpoint is guarded by @DoHystrix with a 1000 ms timeout,
 * so the request's delay parameter decides between the real answer and the fallback JSON.
 */
package cc.jq1024.example;

import cc.jq1024.middleware.hystrix.annotation.DoHystrix;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example web app using the starter: delay (ms) past timeoutValue gets the returnJson answer.
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    /**
     * Body of both answers; the fallback JSON carries no name, so name comes back null.
     */
    public record UserInfo(String code, String info, String name) {
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @DoHystrix(timeoutValue = 1000, returnJson = "{\"code\":\"1111\",\"info\":\"timeout, try again later\"}")
    @GetMapping("/api/queryUserInfo")
    public UserInfo queryUserInfo(@RequestParam String userId, @RequestParam(defaultValue = "0") long delay) throws InterruptedException {
        // A delay above 1000 passes timeoutValue, and a negative delay makes sleep throw.
        Thread.sleep(delay);
        return new UserInfo("0000", "success", "user " + userId);
    }

}
