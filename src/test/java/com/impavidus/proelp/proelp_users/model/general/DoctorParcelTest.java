/*
 * Round-trips a Doctor through an Intent's Parcel the way an extra crosses between activities:
 * write, rewind, recreate the Intent and read the extra back. Set fields must come back equal, and
 * a speciality that was never set must stay null.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;

import java.util.Date;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DoctorParcelTest extends AppTestCase {

    /** A Doctor put in the "user" extra reaches ActivityProfessionalProfile with its values. */
    @Test
    public void doctorSurvivesTheIntentParcel() {
        Doctor doctor = new Doctor();
        doctor.setObjectId("doc1");
        doctor.setName("Dr. Rao");
        doctor.setPracticingSince(new Date(1000L));
        Intent sent = new Intent().putExtra("user", doctor);

        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The parcel is rewound to its start before reading; otherwise reading would begin at the
        // end of the written data.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Gives the extras a class loader that can resolve Doctor when the bundle is unparcelled.
        received.setExtrasClassLoader(Doctor.class.getClassLoader());
        Doctor copy = received.getParcelableExtra("user");

        assertEquals("doc1", copy.getObjectId());
        assertEquals("Dr. Rao", copy.getName());
        assertEquals(new Date(1000L), copy.getPracticingSince());
        assertNull(copy.getSpeciality());
    }
}
