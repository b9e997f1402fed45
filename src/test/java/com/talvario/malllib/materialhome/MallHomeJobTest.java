package com.talvario.malllib.materialhome;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tab 3 of the consumer home ("/mall/main") shows the mall home: its category floors, their products and the banner, which opens its product. */
@RunWith(RobolectricTestRunner.class)
public class MallHomeJobTest extends StubServerTestBase {
    @Test
    public void mallTabShowsTheFloorsAndTheBannerOpensItsProduct() {
        ConsumerHomeActivity home = MallTestSupport.signIn();
        View tab = MallTestSupport.mallTab(home);

        // a floor title and one of its products, as the seed holds them
        assertNotNull("no category floor shown", MallTestSupport.waitForText(tab, "地板瓷砖"));
        assertNotNull("no product of the floor shown", MallTestSupport.waitForText(tab, "橡木复合地板"));
        // its header's second line is the floor's English title, not its category id
        assertNotNull(MallTestSupport.findText(tab, "FLOOR & TILES"));
        assertNull(MallTestSupport.findText(tab, "c-floor"));

        // the banner's page (its pager's first page) opens the product it names
        ViewGroup pager = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.rv_banner_material)).getChildAt(0);
        HomeJobSupport.waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        GoodsInfoActivity detail = MallTestSupport.open(GoodsInfoActivity.class, HomeJobSupport.nextStarted(home));
        assertNotNull("banner product not shown", MallTestSupport.waitForText(detail, "橡木复合地板"));
    }
}
