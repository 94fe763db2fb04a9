/*
 * Intercepts every method annotated with @DoHystrix and runs the call through a new IValveService
 * built from that annotation's timeoutValue and the shared HystrixProperties bean. The valve gets
 * the join point, the resolved Method, the annotation and the arguments, and whatever it returns
 * becomes the caller's result.
 */
package cc.jq1024.middleware.hystrix;

import cc.jq1024.middleware.hystrix.annotation.DoHystrix;
import cc.jq1024.middleware.hystrix.config.HystrixProperties;
import cc.jq1024.middleware.hystrix.domain.service.IValveService;
import cc.jq1024.middleware.hystrix.domain.service.impl.HystrixValveImpl;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;

/**
 * @description 切面：@DoHystrix 方法交给 Hystrix 执行
 */
@Aspect
@Component
public class DoHystrixPoint {

    /**
     * Injected once and shared by every intercepted call; only the valve is per call.
     */
    private final HystrixProperties properties;

    public DoHystrixPoint(HystrixProperties properties) {
        this.properties = properties;
    }

    @Around("@annotation(doHystrix)")
    public Object doRouter(ProceedingJoinPoint jp, DoHystrix doHystrix) throws Throwable {
        // A HystrixCommand runs only once, so every call gets its own instance.
        IValveService valveService = new HystrixValveImpl(doHystrix.timeoutValue(), properties);
        // The cast holds because Spring AOP join points are method executions, so the signature is
        // always a MethodSignature.
        return valveService.access(jp, ((MethodSignature) jp.getSignature()).getMethod(), doHystrix, jp.getArgs());
    }

}
