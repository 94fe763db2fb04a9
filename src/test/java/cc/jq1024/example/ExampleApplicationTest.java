/*
 * Starts the example app on a random port and checks the starter end to end: a bad property value
 * must abort startup, fast calls must return the method's own result, and slow or throwing calls
 * must return the fallback JSON mapped onto UserInfo.
 */
package cc.jq1024.example;

import cc.jq1024.example.ExampleApplication.UserInfo;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExampleApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    /**
     * Appends the query string to the endpoint path and maps the JSON body, real or fallback, to
     * UserInfo.
     */
    private UserInfo query(String query) {
        return rest.getForObject("/api/queryUserInfo?" + query, UserInfo.class);
    }

    @Test
    void invalidPropertyStopsStartup() {
        // A separate non-web context, so the core-size of 0 breaks only this startup; the setter's
        // message is read from the root cause because binding wraps the exception.
        assertThatThrownBy(() -> new SpringApplicationBuilder(ExampleApplication.class)
                .web(WebApplicationType.NONE).run("--jq1024.cc.hystrix.core-size=0"))
                .rootCause().hasMessage("Hystrix coreSize must bigger than zero.");
    }

    @Test
    void callWithinTimeoutReturnsMethodResult() {
        assertThat(query("userId=1")).isEqualTo(new UserInfo("0000", "success", "user 1"));
        // Two calls in a row, each with a new valve, both succeed.
        assertThat(query("userId=2")).isEqualTo(new UserInfo("0000", "success", "user 2"));
    }

    @Test
    void slowOrFailingCallReturnsFallbackJson() {
        // 4000 ms is four times the 1000 ms timeoutValue, so the call is cut off.
        assertThat(query("userId=1&delay=4000")).isEqualTo(new UserInfo("1111", "timeout, try again later", null));
        // A negative delay makes Thread.sleep throw.
        assertThat(query("userId=1&delay=-1")).isEqualTo(new UserInfo("1111", "timeout, try again later", null));
    }

}
