/*
 * Checks under Robolectric that the application built from the manifest is a PriroraApplication
 * and that AppGlobal holds that very instance, compared by identity.
 */
package cn.com.cyroza.meixin.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriroraApplicationTest {

    @Test
    public void applicationStartsThroughTinkerAndHandsItselfToAppGlobal() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PriroraApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppGlobal.getInstance().getApplication());
    }
}
