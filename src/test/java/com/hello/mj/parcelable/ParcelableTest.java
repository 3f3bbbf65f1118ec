package com.hello.mj.parcelable;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat partner handed between screens keeps its fields through a parcel. */
@RunWith(RobolectricTestRunner.class)
public class ParcelableTest {

    @Test
    public void chatParcelableRoundTrip() {
        Parcel parcel = Parcel.obtain();
        new ChatParcelable(7L, "a7", "Ann", "http://x/a.png", 1).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ChatParcelable back = ChatParcelable.CREATOR.createFromParcel(parcel);
        assertEquals(7L, back.guid);
        assertEquals("Ann", back.nickname);
        assertEquals(1, back.flag);
    }
}
