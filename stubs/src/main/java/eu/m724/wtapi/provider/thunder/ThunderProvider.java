// Stand-in for the wtapi library's ThunderProvider.
package eu.m724.wtapi.provider.thunder;

import eu.m724.wtapi.object.ThunderStrike;
import eu.m724.wtapi.provider.exception.ProviderException;
import java.util.List;

public interface ThunderProvider {
    void init() throws ProviderException;

    /** The strikes received since the last call. */
    List<ThunderStrike> getLatestStrikes();
}
