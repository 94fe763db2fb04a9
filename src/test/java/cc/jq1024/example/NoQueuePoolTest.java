/*
 * Checks that a Hystrix pool of one thread rejects overlapping calls. Its own command and pool
 * keys, with core and maximum size 1, give it a fresh pool. Three callers are released together by
 * a latch and each asks for a 300 ms sleep, so one reaches the method while the other two get the
 * fallback.
 */
package cc.jq1024.example;

import cc.jq1024.example.ExampleApplication.UserInfo;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Own keys: Hystrix keeps a thread pool per threadPoolKey for the life of the JVM.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "jq1024.cc.hystrix.command-key=NoQueueKey", "jq1024.cc.hystrix.thread-pool-key=NoQueuePool",
        "jq1024.cc.hystrix.core-size=1", "jq1024.cc.hystrix.maximum-size=1"})
class NoQueuePoolTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void poolWithoutQueueRejectsConcurrentCalls() {
        // Holds all three tasks until countDown, so their requests overlap instead of running in
        // turn.
        CountDownLatch start = new CountDownLatch(1);
        // Three threads so every request can be in flight at once.
        ExecutorService callers = Executors.newFixedThreadPool(3);
        List<CompletableFuture<UserInfo>> calls = IntStream.range(0, 3).mapToObj(i -> CompletableFuture.supplyAsync(() -> {
            try {
                start.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return rest.getForObject("/api/queryUserInfo?userId=7&delay=300", UserInfo.class);
        }, callers)).toList();
        start.countDown();
        // One success code 0000 and two fallback codes 1111, in whatever order the calls finish.
        assertThat(calls.stream().map(call -> call.join().code()))
                .containsExactlyInAnyOrder("0000", "1111", "1111");
    }

}
