package cn.com.cyroza.meixin.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The phone's address book, read in the background after login: contact phone numbers with
 * their names, and the phone numbers of app users found among them (by user id).
 */
public class PhoneContactsManager {

    private static volatile PhoneContactsManager instance;

    private final Map<String, String> contacts = new LinkedHashMap<>();
    private final Map<Long, String> userPhones = new ConcurrentHashMap<>();

    public static PhoneContactsManager getInstance() {
        if (instance == null) {
            synchronized (PhoneContactsManager.class) {
                if (instance == null) {
                    instance = new PhoneContactsManager();
                }
            }
        }
        return instance;
    }

    /** Reads the address book on a background thread. */
    public void asyncContacts(final Context context) {
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                readContacts(context.getApplicationContext());
            }
        }, "phone-contacts").start();
    }

    private void readContacts(Context context) {
        Map<String, String> read = new LinkedHashMap<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number != null) {
                    read.put(number.replaceAll("[^0-9+]", ""), cursor.getString(0));
                }
            }
        } catch (RuntimeException e) {
            // No permission to read contacts: the list stays as it was.
            return;
        }
        synchronized (contacts) {
            contacts.clear();
            contacts.putAll(read);
        }
    }

    /** The address-book phone number of the app user, or null when none is known. */
    public String getContactPhoneNum(long userId) {
        return userPhones.get(userId);
    }
}
