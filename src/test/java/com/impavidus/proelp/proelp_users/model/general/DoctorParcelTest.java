package main.java.com.impavidus.proelp.proelp_users.model.general;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DoctorParcelTest {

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
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(Doctor.class.getClassLoader());
        Doctor copy = received.getParcelableExtra("user");

        assertEquals("doc1", copy.getObjectId());
        assertEquals("Dr. Rao", copy.getName());
        assertEquals(new Date(1000L), copy.getPracticingSince());
        assertNull(copy.getSpeciality());
    }
}
