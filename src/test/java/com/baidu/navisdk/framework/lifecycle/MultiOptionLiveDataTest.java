/*
 * Checks that a MultiOptionLiveData built from two options, each a source LiveData with a
 * predicate, is true only while every predicate holds on its source's latest value.
 */
package com.baidu.navisdk.framework.lifecycle;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiOptionLiveDataTest {

    @Test
    public void isTrueOnlyWhileEveryOptionIsSatisfied() {
        MultiOptionLiveData all = new MultiOptionLiveData("test");
        MutableLiveData<Integer> speed = new MutableLiveData<>();
        MutableLiveData<Integer> lanes = new MutableLiveData<>();
        all.addLiveDataOption("speed", speed, value -> value > 0);
        all.addLiveDataOption("lanes", lanes, value -> value > 1);
        // observeForever with an empty observer keeps the combined LiveData active for the whole
        // test; its values are read through getValue.
        all.observeForever(value -> { });

        speed.setValue(30);
        // Speed 30 passes its check, but lanes has no value yet, so the result is still false.
        assertEquals(Boolean.FALSE, all.getValue());
        lanes.setValue(3);
        assertEquals(Boolean.TRUE, all.getValue());
        speed.setValue(0);
        // Dropping speed to 0 fails its check while lanes stays 3, so the result turns false
        // again.
        assertEquals(Boolean.FALSE, all.getValue());
    }
}
