/*
 * Checks without Spring that HystrixProperties setters throw IllegalArgumentException on
 * out-of-range values, and that -1 is a valid maxQueueSize.
 */
package cc.jq1024.middleware.hystrix.config;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThatIllegalArgumentException;
import static org.assertj.core.api.Assertions.assertThatNoException;

class HystrixPropertiesTest {

    @Test
    void settersRejectInvalidValues() {
        // A fresh instance keeps its default coreSize, which the maximumSize check compares
        // against.
        HystrixProperties properties = new HystrixProperties();
        assertThatIllegalArgumentException().isThrownBy(() -> properties.setGroupKey(""));
        assertThatIllegalArgumentException().isThrownBy(() -> properties.setCommandKey(null));
        assertThatIllegalArgumentException().isThrownBy(() -> properties.setThreadPoolKey(""));
        assertThatIllegalArgumentException().isThrownBy(() -> properties.setCoreSize(0));
        assertThatIllegalArgumentException().isThrownBy(() -> properties.setMaximumSize(0));
        // 9 is positive yet still rejected, so the check compares against the default coreSize,
        // not only zero.
        assertThatIllegalArgumentException().isThrownBy(() -> properties.setMaximumSize(9))
                .withMessage("Hystrix maximumSize must bigger than coreSize.");
        assertThatIllegalArgumentException().isThrownBy(() -> properties.setKeepAliveTimeMinutes(0));
        assertThatIllegalArgumentException().isThrownBy(() -> properties.setQueueSizeRejectionThreshold(0));
        assertThatIllegalArgumentException().isThrownBy(() -> properties.setMaxQueueSize(0));
        // -1 passes while 0 fails, so maxQueueSize accepts -1 as well as positive sizes.
        assertThatNoException().isThrownBy(() -> properties.setMaxQueueSize(-1));
    }

}
