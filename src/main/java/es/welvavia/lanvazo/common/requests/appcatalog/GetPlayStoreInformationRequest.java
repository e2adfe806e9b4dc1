package es.welvavia.lanvazo.common.requests.appcatalog;

import java.util.List;

/**
 * Body of /getPlayStoreInformation/: the package names of the apps asked for.
 */
public class GetPlayStoreInformationRequest {

    private List<String> appIds;

    public GetPlayStoreInformationRequest(List<String> appIds) {
        this.appIds = appIds;
    }
}
