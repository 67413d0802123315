package ad.model;

import java.util.List;

/**
 * One material of an ad group: its images and the reward ("encourage") ad that goes with it.
 */
public class AdDetail {
    public List images;
    public AdItem encourage;

    public AdItem getEncourage() {
        return encourage;
    }
}
