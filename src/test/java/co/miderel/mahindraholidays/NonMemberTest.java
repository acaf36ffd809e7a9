package co.miderel.mahindraholidays;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import co.miderel.mahindraholidays.Fragments.AboutMembershipFragment;
import co.miderel.mahindraholidays.Fragments.ContainerFragment;
import co.miderel.mahindraholidays.activities.ActivityNonMember;
import co.miderel.mahindraholidays.activities.IntroActivity;
import co.miderel.mahindraholidays.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 13-21: the prospect's side of the app, from Intro's "not a member" path on the stand-in server. */
public class NonMemberTest extends AppTest {

    @Before
    public void freshData() {
        server.reset();
    }

    /** Launcher → Intro → "not a member": the non-member home with its tabs. */
    private static ActivityNonMember nonMember() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        IntroActivity intro = open(IntroActivity.class, nextScreen());
        intro.findViewById(R.id.tv_new_member).performClick();
        Intent next = nextScreen();
        assertEquals(ActivityNonMember.class.getName(), next.getComponent().getClassName());
        return open(ActivityNonMember.class, next);
    }

    private static Fragment tab(ActivityNonMember screen, String tag) {
        FragmentTabHost tabs = screen.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(tag);
        screen.getSupportFragmentManager().executePendingTransactions();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void notAMemberOpensTheMembershipPage() {
        ActivityNonMember screen = nonMember();
        assertTrue(tab(screen, "Membership") instanceof AboutMembershipFragment);
    }

    @Test
    public void voucherHolderValidatesAnUnregisteredVoucher() {
        ActivityNonMember screen = nonMember();
        ContainerFragment voucher = (ContainerFragment) tab(screen, "Voucher");
        Fragment child = voucher.getChildFragmentManager().findFragmentById(R.id.container_framelayout);
        ((EditText) child.getView().findViewById(R.id.voucherCodeEt)).setText("HV2001");
        child.getView().findViewById(R.id.voucherSubmitBtn).performClick();
        Intent next = nextScreen();
        assertEquals("co.miderel.mahindraholidays.activities.ActivityNonMemberVoucherRegistration", next.getComponent().getClassName());
        assertTrue(server.calls.contains("gvms"));
    }
}
