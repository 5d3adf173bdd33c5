// Stand-in for the ad SDK's open-measurement impression type.
package ads;

public enum ImpressionKind {
    DEFINED_BY_JAVASCRIPT
}
