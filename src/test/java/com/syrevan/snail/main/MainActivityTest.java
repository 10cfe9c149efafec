package com.syrevan.snail.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrevan.snail.TestSupport;
import com.syrevan.snail.user.LoginActivity;
import com.syrevan.snail.vehicle.message.MessageActivity;
import com.syrevan.snail.wallet.BusWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    private static String opened(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aModuleIdInTheNewIntentOpensThatModule() {
        TestSupport.loginCompany();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(TestSupport.app(), MainActivity.class)).setup();

        // A later start with a module id (LaunchActivity passes it on) goes through LoginActivity to the running MainActivity
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(TestSupport.app(), LoginActivity.class).putExtra("module_id", 2)).setup().get();
        Intent forwarded = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        main.newIntent(forwarded);
        assertEquals(BusWalletActivity.class.getName(), opened(main.get()));

        main.newIntent(new Intent(TestSupport.app(), MainActivity.class).putExtra("module_id", 1));
        assertEquals(MessageActivity.class.getName(), opened(main.get()));
        main.newIntent(new Intent(TestSupport.app(), MainActivity.class).putExtra("module_id", 9).putExtra("tab_index", 1));
        assertNull(opened(main.get()));
        assertEquals(1, main.get().getTabHost().getCurrentTab());
    }
}
