/*
 * Holds the Hystrix command keys and thread-pool sizing bound from configuration under the
 * jq1024.cc.hystrix prefix, with the field defaults used for any key left unset. Each setter
 * validates its value and throws IllegalArgumentException, which fails binding, on a null or empty
 * key or on an out-of-range size. The getters hand the values to the command that builds the
 * Hystrix thread pool.
 */
package cc.jq1024.middleware.hystrix.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * @description Hystrix properties 参数配置
 */
@ConfigurationProperties(prefix = "jq1024.cc.hystrix")
public class HystrixProperties {

    // hystrix.command.groupKey
    private String groupKey = "GovernGroup";

    // hystrix.command.commandKey
    private String commandKey = "GovernKey";

    // hystrix.command.threadPoolKey
    private String threadPoolKey = "GovernThreadPool";

    // 核心线程数
    private Integer coreSize = 10;

    // 最大线程数
    private Integer maximumSize = 30;

    // 保持活动时间（分钟）
    private Integer keepAliveTimeMinutes = 1;

    // 最大排队个数
    private Integer maxQueueSize = -1;

    // 排队的拒绝阈值
    private Integer queueSizeRejectionThreshold = 5;

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        // Both null and an empty string are rejected, and the same check guards commandKey and
        // threadPoolKey.
        if (null == groupKey || groupKey.isEmpty()) throw new IllegalArgumentException("Hystrix groupKey is empty.");
        this.groupKey = groupKey;
    }

    public String getThreadPoolKey() {
        return threadPoolKey;
    }

    public void setThreadPoolKey(String threadPoolKey) {
        if (null == threadPoolKey || threadPoolKey.isEmpty()) throw new IllegalArgumentException("Hystrix threadPoolKey is empty.");
        this.threadPoolKey = threadPoolKey;
    }

    public String getCommandKey() {
        return commandKey;
    }

    public void setCommandKey(String commandKey) {
        if (null == commandKey || commandKey.isEmpty()) throw new IllegalArgumentException("Hystrix commandKey is empty.");
        this.commandKey = commandKey;
    }

    /**
     * Unboxes the Integer field, which cannot be null because the setters take primitives and
     * every field has a default.
     */
    public int getCoreSize() {
        return coreSize;
    }

    public void setCoreSize(int coreSize) {
        if (coreSize <= 0) throw new IllegalArgumentException("Hystrix coreSize must bigger than zero.");
        this.coreSize = coreSize;
    }

    public int getMaximumSize() {
        return maximumSize;
    }

    /**
     * The comparison uses coreSize as it stands when this setter runs, so if maximumSize is bound
     * first it is checked against the default 10; equal values pass, for example coreSize 10 with
     * maximumSize 10.
     */
    public void setMaximumSize(int maximumSize) {
        if (maximumSize <= 0) throw new IllegalArgumentException("Hystrix maximumSize must bigger than zero.");
        if (maximumSize < coreSize) throw new IllegalArgumentException("Hystrix maximumSize must bigger than coreSize.");
        this.maximumSize = maximumSize;
    }

    public int getKeepAliveTimeMinutes() {
        return keepAliveTimeMinutes;
    }

    public void setKeepAliveTimeMinutes(int keepAliveTimeMinutes) {
        if (keepAliveTimeMinutes <= 0) throw new IllegalArgumentException("Hystrix keepAliveTimeMinutes must bigger than zero.");
        this.keepAliveTimeMinutes = keepAliveTimeMinutes;
    }

    public int getQueueSizeRejectionThreshold() {
        return queueSizeRejectionThreshold;
    }

    public void setQueueSizeRejectionThreshold(int queueSizeRejectionThreshold) {
        if (queueSizeRejectionThreshold <= 0) throw new IllegalArgumentException("Hystrix queueSizeRejectionThreshold must bigger than zero.");
        this.queueSizeRejectionThreshold = queueSizeRejectionThreshold;
    }

    public int getMaxQueueSize() {
        return maxQueueSize;
    }

    /**
     * Only zero is rejected, so negative values such as the default -1 pass; in Hystrix a negative
     * maxQueueSize means no queue, and queueSizeRejectionThreshold then has no effect.
     */
    public void setMaxQueueSize(int maxQueueSize) {
        if (maxQueueSize == 0) throw new IllegalArgumentException("Hystrix maxQueueSize can't equal zero.");
        this.maxQueueSize = maxQueueSize;
    }

}
