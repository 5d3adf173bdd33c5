// Stand-in for the ad SDK's open-measurement owner type.
package ads;

public enum OwnerKind {
    JAVASCRIPT
}
