/*
 * Checks the InputFilter made by ChineseCharFilter by calling filter directly on a range of the
 * source, with an empty destination.
 */
package com.baidu.navisdk.util.common;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChineseCharFilterTest {

    @Test
    public void keepsOnlyTheChineseCharactersOfTheInput() {
        // The range 0 to 8 covers all eight characters; the letters, the digit and the exclamation
        // mark are dropped, leaving 家公司.
        CharSequence kept = ChineseCharFilter.INSTANCE.createFilter()
                .filter("ab家c1公司!", 0, 8, new SpannableString(""), 0, 0);
        assertEquals("家公司", kept.toString());
        // a radical inside longer input is dropped on its own
        kept = ChineseCharFilter.INSTANCE.createFilter().filter("你犭好", 0, 3, new SpannableString(""), 0, 0);
        assertEquals("你好", kept.toString());
    }
}
