/*
 * Checks that a Gson instance with FilterDeserializer registered for Filter turns a JSON array of
 * push filters into the subclass chosen by each element's type field. Each result must also carry
 * its type and solver kind: TAG is solved as DYNAMIC, and LOCATION and PAST_LOCATION are solved as
 * MOBILE. A type the deserializer does not know, or a TAG with an operator it does not accept,
 * becomes an UnknownFilter solved by SERVER, without an exception.
 */
package es.welvavia.lanvazo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import es.welvavia.lanvazo.common.beans.notifications.filters.Filter;
import es.welvavia.lanvazo.common.beans.notifications.filters.LocationFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.PastLocationFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.TagFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.UnknownFilter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FilterDeserializerTest {

    // Built as LanvazoGcmListenerService builds the Gson that reads a push.
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Filter.class, new FilterDeserializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    private List<Filter> read(String json) {
        // The anonymous TypeToken subclass keeps the List<Filter> element type at run time, so
        // Gson sends each element through the registered Filter adapter.
        return gson.fromJson(json, new TypeToken<List<Filter>>() { }.getType());
    }

    @Test
    public void pushFiltersBecomeTheirClasses() throws Exception {
        List<Filter> filters = read("[{\"type\":\"TAG\",\"tagName\":\"CIUDAD\",\"operator\":\"EQ\",\"values\":[\"Sevilla\"]},"
                + "{\"type\":\"LOCATION\",\"latitude\":37.38,\"longitude\":-5.98,\"radius\":500},"
                + "{\"type\":\"PAST_LOCATION\",\"latitude\":40.4,\"longitude\":-3.7,\"radius\":250,"
                + "\"startDate\":\"2026-12-01T10:00:00+0100\",\"endDate\":\"2026-12-02T10:00:00+0100\"}]");

        TagFilter tag = (TagFilter) filters.get(0);
        assertEquals("CIUDAD", tag.getTagName());
        assertEquals(TagFilter.TagFilterOperator.EQ, tag.getOperator());
        assertEquals(Arrays.asList("Sevilla"), tag.getValues());
        assertEquals(Filter.FilterSolverType.DYNAMIC, tag.getSolvertype());

        LocationFilter location = (LocationFilter) filters.get(1);
        // A delta of 0 requires exactly the doubles written in the JSON.
        assertEquals(37.38, location.getLatitude(), 0);
        assertEquals(-5.98, location.getLongitude(), 0);
        assertEquals(500, location.getRadius(), 0);
        assertEquals(Filter.FilterType.LOCATION, location.getType());
        assertEquals(Filter.FilterSolverType.MOBILE, location.getSolvertype());

        PastLocationFilter past = (PastLocationFilter) filters.get(2);
        assertEquals(250, past.getRadius(), 0);
        // The expected values come from DateConverter.stringToDate on the same text, so the
        // comparison does not depend on the time zone the test runs in.
        assertEquals(DateConverter.stringToDate("2026-12-01T10:00:00+0100"), past.getBeginDate());
        assertEquals(DateConverter.stringToDate("2026-12-02T10:00:00+0100"), past.getEndDate());
        assertEquals(Filter.FilterType.PAST_LOCATION, past.getType());
        assertEquals(Filter.FilterSolverType.MOBILE, past.getSolvertype());
    }

    @Test
    public void unknownTypeOrBadOperatorBecomesUnknownFilter() {
        // WEATHER is not a known type. The second entry is a TAG whose operator, LIKE, is not
        // accepted, and it too falls back to UnknownFilter.
        List<Filter> filters = read("[{\"type\":\"WEATHER\"},"
                + "{\"type\":\"TAG\",\"tagName\":\"CIUDAD\",\"operator\":\"LIKE\",\"values\":[\"Sevilla\"]}]");

        for (Filter filter : filters) {
            assertTrue(filter instanceof UnknownFilter);
            assertEquals(Filter.FilterType.UNKNOWN_FILTER, filter.getType());
            assertEquals(Filter.FilterSolverType.SERVER, filter.getSolvertype());
        }
    }
}
