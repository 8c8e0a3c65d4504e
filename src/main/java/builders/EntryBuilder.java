/*
 * Collects installation fields one by one through public fields or setStatus, then build copies
 * their current values into a new InstallationEntry. Any field that was never set is passed as
 * null or 0.
 */
package builders;

import installations.InstallationEntry;
import installations.RegistrationStatus;

/**
 * Kind 12 builds an InstallationEntry.
 */
public final class EntryBuilder {

    public final int kind;
    public String fid;
    public RegistrationStatus status;
    public String authToken;
    public String refreshToken;
    public long tokenCreationEpochInSecs;
    public long expiresInSecs;
    public String fisError;

    public EntryBuilder(int kind) {
        this.kind = kind;
    }

    public void setStatus(RegistrationStatus status) {
        this.status = status;
    }

    /**
     * Can be called more than once, and each call reflects the fields as they are at that moment.
     */
    public InstallationEntry build() {
        return new InstallationEntry(this.fid, this.status, this.authToken, this.refreshToken, this.tokenCreationEpochInSecs, this.expiresInSecs, this.fisError);
    }
}
