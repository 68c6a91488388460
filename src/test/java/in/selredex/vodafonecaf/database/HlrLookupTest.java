/*
 * Tests the local SIM and mobile HLR tables: a SIM lookup finds the row whose stored number starts
 * with the query, a mobile lookup needs the whole number, a miss gives an empty string, and
 * inserting a list again replaces rows that share an ID.
 */
package in.selredex.vodafonecaf.database;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import in.selredex.vodafonecaf.JobTestSupport;
import in.selredex.vodafonecaf.new_request.model.MobileHlrModel;
import in.selredex.vodafonecaf.new_request.model.SimHlrModel;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HlrLookupTest extends JobTestSupport {

    /**
     * Builds a SIM HLR row from its ID, number and HLR name, the fields the helper's insert takes.
     */
    private static SimHlrModel sim(int id, String simNumber, String hlr) {
        SimHlrModel model = new SimHlrModel();
        model.setSimHlrId(id);
        model.setSimNumber(simNumber);
        model.setHlr(hlr);
        return model;
    }

    private static MobileHlrModel mobile(int id, String msisdn, String hlr) {
        MobileHlrModel model = new MobileHlrModel();
        model.setHlrId(id);
        model.setMsisdn(msisdn);
        model.setHlr(hlr);
        return model;
    }

    @Test
    public void simLookupMatchesByPrefixAndReloadReplacesById() {
        SimHLRHelper helper = SimHLRHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.insertSimHLRList(new ArrayList<>(Arrays.asList(sim(1, "89911012", "HLR-NORTH"), sim(2, "89912099", "HLR-WEST"))));
        // Each query is the start of one stored number, 89911012 or 89912099; 7000 starts neither.
        assertEquals("HLR-NORTH", helper.getSimHLRBySimNumber("899110"));
        assertEquals("HLR-WEST", helper.getSimHLRBySimNumber("899120"));
        assertEquals("", helper.getSimHLRBySimNumber("7000"));

        // Row 2 comes again with another HLR and replaces the old one rather than adding a second
        // match.
        helper.insertSimHLRList(new ArrayList<>(Arrays.asList(sim(2, "89912099", "HLR-EAST"))));
        assertEquals("HLR-EAST", helper.getSimHLRBySimNumber("899120"));
    }

    @Test
    public void mobileLookupMatchesTheWholeNumber() {
        Application application = RuntimeEnvironment.getApplication();
        MobileHLRHelper helper = MobileHLRHelper.getInstance(application);
        helper.insertMobileHLRList(new ArrayList<>(Arrays.asList(mobile(1, "9812345670", "HLR-NORTH"), mobile(2, "9812345671", "HLR-WEST"))));
        assertEquals("HLR-WEST", helper.getMobileHlrByMSISDN("9812345671"));
        // A number one digit short of a stored one finds nothing, because mobile numbers need a
        // full match.
        assertEquals("", helper.getMobileHlrByMSISDN("981234567"));

        helper.insertMobileHLRList(new ArrayList<>(Arrays.asList(mobile(1, "9812345670", "HLR-SOUTH"))));
        assertEquals("HLR-SOUTH", helper.getMobileHlrByMSISDN("9812345670"));
    }
}
