/*
 * Checks how LogUtil.logDManyLine splits one long message into several log lines under
 * LogUtil.Log_TAG.
 */
package com.brivitra.clash3d.mutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void longTextIsLoggedIn999CharacterPiecesBetweenMarkers() {
        StringBuilder text = new StringBuilder();
        // 2500 letters cycling from a to z, long enough for three pieces.
        for (int i = 0; i < 2500; i++) text.append((char) ('a' + i % 26));
        LogUtil.logDManyLine(text.toString());

        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtil.Log_TAG)) lines.add(item.msg);
        String s = text.toString();
        // 2500 splits as 999 + 999 + 502, with an opening marker line before the pieces and a
        // closing one after them.
        assertEquals(Arrays.asList("<=======================", s.substring(0, 999), s.substring(999, 1998),
                s.substring(1998), "=======================>"), lines);
    }
}
