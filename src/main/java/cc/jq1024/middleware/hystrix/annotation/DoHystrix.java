package cc.jq1024.middleware.hystrix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注册中间件，Hystrix；限流&熔断
 * <p>
 * 使用注解方式，将Hystrix HystrixCommand变为注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DoHystrix {

    /**
     * 服务熔断返回 JSON
     */
    String returnJson() default "{\"code\":\"Hystrix-401\",\"info\":\"方法超时\"}";

    /**
     * 服务超时熔断时间设置
     */
    int timeoutValue() default 0;

}
