/*
 * Checks the customer master search and the trend report against stubbed data. A search filtered
 * by city, area and customer type is expected to list one customer. Tapping that customer passes
 * it to the details screen, whose label and value rows are read back into a map. The trend report
 * is checked for one login with rows and for another login that gets a message toast.
 */
package com.alvozo.spicerwww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alvozo.spicerwww.activity.CustomerTrendSearchResultActivity;
import com.alvozo.spicerwww.activity.ExternalCustomerDetailsActivity;
import com.alvozo.spicerwww.activity.ExternalCustomerMasterSearchActivity;
import com.alvozo.spicerwww.model.ExternalCustomerMaster;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class CustomerSearchTest extends StubServiceTest {

    /** The details screen's lines, label to value. */
    private static Map<String, String> shown(ExternalCustomerDetailsActivity screen) {
        // Each row is a map with label and value keys; if a label repeated, put would keep only
        // its last value.
        ListView list = screen.findViewById(android.R.id.list);
        Map<String, String> lines = new HashMap<String, String>();
        for (int i = 0; i < list.getCount(); i++) {
            Map<?, ?> line = (Map<?, ?>) list.getItemAtPosition(i);
            lines.put((String) line.get("label"), (String) line.get("value"));
        }
        return lines;
    }

    @Test
    public void searchByCityAndTypeListsCustomersAndOpensDetails() throws Exception {
        login("am01", "am@123");
        ExternalCustomerMasterSearchActivity search = Robolectric.buildActivity(ExternalCustomerMasterSearchActivity.class).setup().get();
        settle();
        // Going by the values chosen, spinner1 to spinner3 filter by city, area and customer type.
        select(search.findViewById(R.id.spinner1), "Ludhiana");
        select(search.findViewById(R.id.spinner2), "Model Town");
        select(search.findViewById(R.id.spinner3), "Mechanic");
        click(search.findViewById(R.id.search));

        ListView list = search.findViewById(android.R.id.list);
        assertEquals(1, list.getCount());
        assertEquals("Ravi Verma", ((ExternalCustomerMaster) list.getItemAtPosition(0)).getCustomer());
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ExternalCustomerDetailsActivity.class.getName(), opened.getComponent().getClassName());

        Map<String, String> details = shown(Robolectric.buildActivity(ExternalCustomerDetailsActivity.class, opened).setup().get());
        assertEquals("Ravi Verma", details.get("Name"));
        assertEquals("9811000003", details.get("Mobile"));
        assertEquals("Ludhiana", details.get("City"));
        assertEquals("Model Town", details.get("Area"));
        assertEquals("Mechanic", details.get("Category"));
        // All figures come back as text; the monthly average shows a decimal, 125.0, while calls
        // per year is whole.
        assertEquals("1", details.get("Avg calls per year"));
        assertEquals("125.0", details.get("Avg value per month"));
        assertEquals("Active", details.get("Status"));

        // A name with no match, searched on the same screen, leaves the list with no adapter, so
        // the earlier result row is cleared rather than kept.
        type(search.findViewById(R.id.editText_custname), "nobody");
        click(search.findViewById(R.id.search));
        assertNull(list.getAdapter());
    }

    @Test
    public void trendReportListsTheUsersCustomers() throws Exception {
        login("am01", "am@123");
        CustomerTrendSearchResultActivity trend = Robolectric.buildActivity(CustomerTrendSearchResultActivity.class).setup().get();
        settle();
        ListView list = trend.findViewById(android.R.id.list);
        // This login's report has two rows, and each row is a map keyed by column name.
        assertEquals(2, list.getCount());
        Map<?, ?> top = (Map<?, ?>) list.getItemAtPosition(0);
        assertEquals("Kapoor Motors", top.get("DirectDealerName"));
        assertEquals("Ludhiana", top.get("DirectDealerCity"));
        assertEquals("40", top.get("Quantity"));
        assertEquals("Sharma Auto Parts", top.get("DealerName"));
        assertEquals("21000", top.get("DealerValue"));
        assertEquals("Verma Motor Garage", top.get("MechName"));
        Map<?, ?> second = (Map<?, ?>) list.getItemAtPosition(1);
        // A row without a direct dealer carries an empty string under that key rather than no
        // entry.
        assertEquals("", second.get("DirectDealerName"));
        assertEquals("Singh Traders", second.get("DealerName"));

        // After switching to the dealer login, a newly built report screen shows message4 as its
        // latest toast.
        login("dealer01", "dealer@123");
        Robolectric.buildActivity(CustomerTrendSearchResultActivity.class).setup();
        settle();
        assertEquals(trend.getString(R.string.message4), ShadowToast.getTextOfLatestToast());
    }
}
