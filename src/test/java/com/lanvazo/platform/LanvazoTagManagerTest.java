/*
 * Tests the server-side tag calls of LanvazoTagManager for a registered user. Values are added,
 * read, deleted and cleared through callbacks, and each step is awaited with a Result. A load from
 * the server is also expected to fill the local tag list. The @Before method starts a fresh SDK
 * and server and registers an alias first, because the tag calls act for that user.
 */
package com.lanvazo.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvazo.platform.SdkTestSupport.Result;
import com.lanvazo.platform.beans.LanvazoTag;

import es.welvavia.lanvazo.common.beans.tag.TagBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanvazoTagManagerTest {

    private LanvazoTagManager tags;

    @Before
    public void registerUser() throws Exception {
        SdkTestSupport.start();
        SdkTestSupport.register("ana");
        tags = LanvazoClient.getTagManager();
    }

    @Test
    public void serverTagValuesAreAddedReadDeletedAndCleared() throws Exception {
        Result<Boolean> added = new Result<Boolean>();
        tags.addServerTagValues("INTERESES", Arrays.asList("teatro", "cine", "museos"), added);
        assertTrue(added.get());
        // Values come back in the order they were added.
        assertEquals(Arrays.asList("teatro", "cine", "museos"), values("INTERESES"));

        Result<Boolean> deleted = new Result<Boolean>();
        tags.deleteServerTagValues("INTERESES", Arrays.asList("cine", "museos"), deleted);
        assertTrue(deleted.get());
        // Deleting two of the three values leaves only teatro.
        assertEquals(Collections.singletonList("teatro"), values("INTERESES"));

        Result<Boolean> city = new Result<Boolean>();
        tags.addServerTagValue("CIUDAD", "Sevilla", city);
        assertTrue(city.get());
        Result<Boolean> cleared = new Result<Boolean>();
        tags.clearServerTagValues("CIUDAD", cleared);
        assertTrue(cleared.get());
        // A cleared tag reads back as an empty list, not null.
        assertEquals(Collections.<String>emptyList(), values("CIUDAD"));
        // Clearing CIUDAD leaves the values of INTERESES untouched.
        assertEquals(Collections.singletonList("teatro"), values("INTERESES"));
    }

    @Test
    public void loadTagsFromServerFillsTheLocalTags() throws Exception {
        Result<List<TagBean>> loaded = new Result<List<TagBean>>();
        tags.loadTagsFromServer(loaded);
        assertEquals(3, loaded.get().size());

        List<LanvazoTag> local = tags.getTags();
        assertEquals(3, local.size());
        LanvazoTag city = local.get(0);
        // The first local tag is CIUDAD, with local id 1 and multiplicity SINGLE.
        assertEquals(Long.valueOf(1), city.getId());
        assertEquals("CIUDAD", city.getName());
        assertEquals("SINGLE", city.getMultiplicity());
    }

    /**
     * Blocks until getServerTagValues calls back and fails the test if that callback is onFailure.
     */
    private List<String> values(String tag) throws Exception {
        Result<List<String>> values = new Result<List<String>>();
        tags.getServerTagValues(tag, values);
        return values.get();
    }
}
