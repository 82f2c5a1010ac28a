/*
 * Builds a snapshot of what the current audio controller supports. The constructor asks the
 * controller for a capability record for every Usecase and sorts them into three sets. It then
 * turns each entry of a fixed internal table whose usecase is available into a Filter, and wraps
 * those filters in one Device. The sets must be filled first, because each filter's two flags are
 * looked up in them.
 */
package controller;

import android.content.res.Resources;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import audio.controller.AudioController;
import se.zaldarel.acs.R;
import se.zaldarel.acs.api.Device;
import se.zaldarel.acs.api.Filter;
import se.zaldarel.acs.api.Usecase;

public class Capabilities {
    public final Set<?> availableUsecases;
    /**
     * Usecases whose capability record has sfxEnabled set; always a subset of availableUsecases.
     */
    public final Set<?> nonSelectableUsecases;
    /**
     * Usecases whose capability record has eqEnabled set; always a subset of availableUsecases.
     */
    public final Set<?> selectableUsecases;
    /**
     * The internal device built from the available table entries, or null when none of them is
     * available.
     */
    public final Device device;

    /**
     * One row of the internal device table: the usecase, the filter id handed to Filter and the
     * string resource for its display name.
     */
    public static class InternalDeviceEntry {
        public final Usecase usecase;
        public final int id;
        public final int nameResId;

        private InternalDeviceEntry(Usecase usecase, int id, int nameResId) {
            this.usecase = usecase;
            this.id = id;
            this.nameResId = nameResId;
        }
    }
    public Capabilities(ControllerManager controllerManager, Resources resources) {

        EnumSet<Usecase> available = EnumSet.noneOf(Usecase.class);
        EnumSet<Usecase> nonSelectable = EnumSet.noneOf(Usecase.class);
        EnumSet<Usecase> selectable = EnumSet.noneOf(Usecase.class);

        for(Usecase usecase : Usecase.values()) {
            // The field is re-read on every iteration, and a null controller aborts construction
            // with NoControllerException before any set is published.
            AudioController ctrl = controllerManager.controller;

            if (ctrl == null) {
                throw new ControllerManager.NoControllerException();
            }
            AudioController.Capabilities capabilities = ctrl.getCapability(ControllerManager.toControllerUsecase(usecase));



            // A null record leaves the usecase out of all three sets.
            if (capabilities != null) {
                available.add(usecase);

                if (capabilities.sfxEnabled) {
                   nonSelectable.add(usecase);
                }

                if (capabilities.eqEnabled) {
                    selectable.add(usecase);
                }
            }
        }

        this.availableUsecases = Collections.unmodifiableSet(available);
        this.nonSelectableUsecases = Collections.unmodifiableSet(nonSelectable);
        this.selectableUsecases = Collections.unmodifiableSet(selectable);


        List<Filter> filters = new LinkedList<Filter>();

        // Ids are not contiguous; for example INTERNAL_CUSTOM1 maps to 5 and
        // INTERNAL_POWERSOUND_GAME to 11, and they go into the filters unchanged.
        InternalDeviceEntry[] deviceEntries = {
                new InternalDeviceEntry(Usecase.INTERNAL_PANORAMA, 1, R.string.internal_device_panorama),
                new InternalDeviceEntry(Usecase.INTERNAL_POWERSOUND, 2, R.string.internal_device_powersound),
                new InternalDeviceEntry(Usecase.INTERNAL_CUSTOM1, 5, R.string.internal_device_custom1),
                new InternalDeviceEntry(Usecase.INTERNAL_CUSTOM2, 6, R.string.internal_device_custom2),
                new InternalDeviceEntry(Usecase.INTERNAL_CUSTOM3, 7, R.string.internal_device_custom3),
                new InternalDeviceEntry(Usecase.INTERNAL_CUSTOM4, 8, R.string.internal_device_custom4),
                new InternalDeviceEntry(Usecase.INTERNAL_CUSTOM5, 9, R.string.internal_device_custom5),
                new InternalDeviceEntry(Usecase.INTERNAL_POWERSOUND_GAME, 11, R.string.internal_device_powersound_game),
        };

        for(InternalDeviceEntry deviceEntry : deviceEntries) {
            // Example: if only INTERNAL_PANORAMA is available, with eqEnabled true and sfxEnabled
            // false, one filter with id 1 is added, its first flag false and its second true.
            if (availableUsecases.contains(deviceEntry.usecase)) {
                filters.add(new Filter(deviceEntry.id, resources.getString(deviceEntry.nameResId),
                        "Acme", deviceEntry.usecase, nonSelectableUsecases.contains(deviceEntry.usecase),
                        selectableUsecases.contains(deviceEntry.usecase), 3, new UUID(0,0).toString()));
            }
        }
        // An empty list yields a null device rather than a device with no filters.
        if (filters.size() != 0) {
            this.device = new Device(-1L,resources.getString(R.string.internal_device), 0, filters);
        } else {
            this.device = null;
        }


    }

}
