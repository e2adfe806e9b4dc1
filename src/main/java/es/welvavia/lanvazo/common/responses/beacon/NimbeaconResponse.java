package es.welvavia.lanvazo.common.responses.beacon;

import com.lanvazo.platform.beacons.model.Nimbeacon;

import es.welvavia.lanvazo.common.responses.common.LanvazoResponse;

import java.util.List;

/**
 * Answer of /getBeaconsForApp/: the application's beacons.
 */
public class NimbeaconResponse extends LanvazoResponse<List<Nimbeacon>> {
}
