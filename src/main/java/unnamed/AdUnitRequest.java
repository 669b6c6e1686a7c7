/*
 * Mutable public fields with no validation, so callers must keep adType and creativeType within
 * the listed codes.
 */
package unnamed;

/**
 * One ad to request. adType: 1 banner, 2 interstitial, 3 rewarded; creativeType: 1 HTML, 2 video.
 * cpm is the floor sent as the bid floor.
 */
public final class AdUnitRequest {
    public int adType;
    public int creativeType;
    public int width;
    public int height;
    public double cpm;
    public String adUnitId;
}
