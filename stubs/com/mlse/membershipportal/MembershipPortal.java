// Stand-in for the MLSE membership-portal SDK (not served here): records what it was initialized with.
package com.mlse.membershipportal;

import com.mlse.membershipportal.domain.model.Environment;

public class MembershipPortal {

    public static final MembershipPortal INSTANCE = new MembershipPortal();

    public String space;
    public String contentApiKey;
    public Environment environment;
    public boolean preview;

    public void init(String space, String contentApiKey, String reservationApiKey, String rewardsApiKey,
                     String discountCodesApiKey, Environment environment, boolean preview) {
        this.space = space;
        this.contentApiKey = contentApiKey;
        this.environment = environment;
        this.preview = preview;
    }
}
