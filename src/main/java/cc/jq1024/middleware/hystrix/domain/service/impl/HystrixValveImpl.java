/*
 * Runs an intercepted method inside a Hystrix command on a thread-pool-isolated thread, with a
 * per-call timeout and pool settings taken from HystrixProperties. access stores the join point,
 * method and annotation in fields and then calls execute, which blocks while Hystrix calls run on
 * its pool thread. On failure, timeout or rejection, Hystrix calls getFallback, which turns the
 * annotation's returnJson into the method's return type. A HystrixCommand instance runs only once,
 * so each call needs a new instance.
 */
package cc.jq1024.middleware.hystrix.domain.service.impl;

import cc.jq1024.middleware.hystrix.annotation.DoHystrix;
import cc.jq1024.middleware.hystrix.config.HystrixProperties;
import cc.jq1024.middleware.hystrix.domain.service.IValveService;

import com.alibaba.fastjson.JSON;
import com.netflix.hystrix.HystrixCommand;
import com.netflix.hystrix.HystrixCommandGroupKey;
import com.netflix.hystrix.HystrixCommandKey;
import com.netflix.hystrix.HystrixCommandProperties;
import com.netflix.hystrix.HystrixThreadPoolKey;
import com.netflix.hystrix.HystrixThreadPoolProperties;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description Hystrix 实现
 */
final public class HystrixValveImpl extends HystrixCommand<Object> implements IValveService {

    private static final Logger log = LoggerFactory.getLogger(HystrixValveImpl.class);

    private ProceedingJoinPoint jp;
    private Method method;
    private DoHystrix doHystrix;

    /**
     * The timeout is in milliseconds, and the keys from properties decide which command and thread
     * pool Hystrix groups this call under.
     */
    public HystrixValveImpl(int timeout, HystrixProperties properties) {
        super(Setter
                .withGroupKey(HystrixCommandGroupKey.Factory.asKey(properties.getGroupKey()))
                .andCommandKey(HystrixCommandKey.Factory.asKey(properties.getCommandKey()))
                .andThreadPoolKey(HystrixThreadPoolKey.Factory.asKey(properties.getThreadPoolKey()))
                .andCommandPropertiesDefaults(
                        HystrixCommandProperties.Setter()
                                .withExecutionTimeoutInMilliseconds(timeout)
                                // 线程池隔离策略
                                .withExecutionIsolationStrategy(HystrixCommandProperties.ExecutionIsolationStrategy.THREAD))
                .andThreadPoolPropertiesDefaults(
                        HystrixThreadPoolProperties.Setter()
                                .withCoreSize(properties.getCoreSize())
                                .withMaximumSize(properties.getMaximumSize())
                                .withKeepAliveTimeMinutes(properties.getKeepAliveTimeMinutes())
                                .withMaxQueueSize(properties.getMaxQueueSize()).withQueueSizeRejectionThreshold(properties.getQueueSizeRejectionThreshold())
                )
        );
    }

    @Override
    public Object access(ProceedingJoinPoint jp, Method method, DoHystrix doHystrix, Object[] args) {
        // These fields must be set before execute, because run and getFallback read them from
        // Hystrix threads.
        this.jp = jp;
        this.method = method;
        this.doHystrix = doHystrix;
        return this.execute();
    }

    @Override
    protected Object run() throws Exception {
        try {
            return jp.proceed();
        } catch (Throwable throwable) {
            log.error("Hystrix run error: ", throwable);
            // Rethrown so that Hystrix records the failure and answers with getFallback().
            throw throwable instanceof Exception e ? e : new Exception(throwable);
        }
    }

    @Override
    protected Object getFallback() {
        log.info("returnJson: {}", doHystrix.returnJson());
        // Deserialises the annotation's JSON into the intercepted method's return type, so with
        // the default returnJson a return type with code and info fields receives Hystrix-401 and
        // its message.
        return JSON.parseObject(doHystrix.returnJson(), method.getReturnType());
    }
}
