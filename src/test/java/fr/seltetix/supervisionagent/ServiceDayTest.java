package fr.seltetix.supervisionagent;

import android.app.Activity;

import org.junit.Test;

import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.util.SettingsAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The service day behind the licence check: account load, start of shift, post, pause, journal, end of shift, logout. */
public class ServiceDayTest extends AppTest {

    private Activity login() throws Exception {
        Activity main = start(MainActivity.class);
        behindLicence(main, false);
        return next(main, MenuHorsServiceActivity.class);
    }

    @Test
    public void loadsTheAccountIntoTheOffDutyMenu() throws Exception {
        Activity menu = login();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(menu);
        waitFor("data loads", () -> db.getAllUsers().size() == 2 && db.getAllTechnicians().size() == 3 && db.getAllConsignes().size() == 2);
        assertEquals(15000, SettingsAll.frequencyGeoloc);
        assertEquals(3, db.getTypesEventsPost().size());
        assertTrue(db.getAllItpType().size() > 0);
    }
}
