package in.norrelio.readymadequotes;

import java.util.Random;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * This install's id, made on first use and kept in a RecordStore. The API calls send it as i.
 */
public class Data {

    public String getInstallId() {
        try {
            RecordStore store = RecordStore.openRecordStore("Data", true);
            try {
                if (store.getNumRecords() > 0) {
                    return new String(store.getRecord(1));
                }
                String id = Long.toString(System.currentTimeMillis(), 36)
                        + Integer.toString(new Random().nextInt() >>> 1, 36);
                byte[] bytes = id.getBytes();
                store.addRecord(bytes, 0, bytes.length);
                return id;
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            return "";
        }
    }
}
