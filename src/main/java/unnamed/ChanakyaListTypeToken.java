package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obvelin.adapter.Chanakyainfo;
import com.obvelin.chanakyaniti.MainActivity;

import java.util.ArrayList;

/**
 * Carries the generic type ArrayList&lt;Chanakyainfo&gt; for Gson.
 */
public final class ChanakyaListTypeToken extends TypeToken<ArrayList<Chanakyainfo>> {

    public ChanakyaListTypeToken(MainActivity activity) {
    }
}
