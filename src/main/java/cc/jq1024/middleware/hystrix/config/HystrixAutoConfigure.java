/*
 * Spring configuration that scans the cc.jq1024.middleware package for components, applies only
 * when HystrixProperties is on the classpath, and binds HystrixProperties so it can be injected
 * elsewhere.
 */
package cc.jq1024.middleware.hystrix.config;

import com.alibaba.fastjson2.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * @description 自动配置中心 - Spring
 */
@Configuration
@ComponentScan(basePackages = "cc.jq1024.middleware")
@ConditionalOnClass(HystrixProperties.class)
@EnableConfigurationProperties(HystrixProperties.class)
public class HystrixAutoConfigure {

    private static final Logger log = LoggerFactory.getLogger(HystrixAutoConfigure.class);

    /**
     * Receives the already bound and validated properties and logs them once as JSON at startup.
     */
    public HystrixAutoConfigure(HystrixProperties properties) {
        log.info("middleware Hystrix init...");
        log.info("HystrixProperties: {}", JSON.toJSONString(properties));
    }

}
