package com.lanvazo.platform;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanvazo.platform.SdkTestSupport.Result;

import es.welvavia.lanvazo.common.beans.appcatalog.PlayStoreAppBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanvazoAppCatalogManagerTest {

    @Test
    public void playStoreInformationOfTheCatalogsApps() throws Exception {
        SdkTestSupport.start();
        Result<List<PlayStoreAppBean>> apps = new Result<List<PlayStoreAppBean>>();

        LanvazoClient.getAppCatalogManager().getPlayStoreInformation(
                Arrays.asList("com.example.museums", "com.example.unknown", "com.example.citybus"), apps);

        // Two of the three: the unknown package is dropped rather than returned empty, and the
        // rest keep the order they were asked in, museums before citybus.
        assertEquals(2, apps.get().size());
        assertEquals("Museums Guide", apps.get().get(0).getName());
        assertEquals("com.example.citybus", apps.get().get(1).getAppId());
    }
}
