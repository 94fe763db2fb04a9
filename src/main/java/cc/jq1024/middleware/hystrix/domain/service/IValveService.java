package cc.jq1024.middleware.hystrix.domain.service;

import cc.jq1024.middleware.hystrix.annotation.DoHystrix;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 处理节点
 *
 */
public interface IValveService {

    /**
     * 处理方法
     *
     * @param jp 切点
     * @param method 切面方法
     * @param doHystrix 注解
     * @param args 参数
     * @return 返回结果
     * @throws Throwable 异常
     */
    Object access(ProceedingJoinPoint jp, Method method, DoHystrix doHystrix, Object[] args) throws Throwable;

}
