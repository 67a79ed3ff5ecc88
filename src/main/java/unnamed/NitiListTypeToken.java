package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obvelin.adapter.Nitiinfo;
import com.obvelin.chanakyaniti.Niti;

import java.util.ArrayList;

/**
 * Carries the generic type ArrayList&lt;Nitiinfo&gt; for Gson.
 */
public final class NitiListTypeToken extends TypeToken<ArrayList<Nitiinfo>> {

    public NitiListTypeToken(Niti activity) {
    }
}
