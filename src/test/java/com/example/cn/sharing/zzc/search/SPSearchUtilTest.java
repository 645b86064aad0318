/*
 * Checks, on a Robolectric application, that the history under key test_history lists newest
 * first, drops an empty entry, moves a repeated one to the front and ends empty once each entry is
 * deleted.
 */
package com.example.cn.sharing.zzc.search;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search-history rules that the three search screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SPSearchUtilTest {
    @Test
    public void historyKeepsNewestFirstWithoutRepeats() {
        SPSearchUtil util = SPSearchUtil.getInstance(RuntimeEnvironment.getApplication()).setSaveKey("test_history");
        // Clears first, so history left by another run cannot change the expected order.
        util.clearAllHistory();
        util.setHistory("a").setHistory("b").setHistory("").setHistory("c").setHistory("a");
        // Trace: a, b and c go in with the newest first, the empty entry is not kept, and adding a
        // again moves it to the front, giving a, c, b.
        assertEquals(Arrays.asList("a", "c", "b"), util.getAllHistory());
        util.deleteHistory("c").deleteHistory("a").deleteHistory("b");
        assertEquals(0, util.getAllHistory().size());
    }
}
