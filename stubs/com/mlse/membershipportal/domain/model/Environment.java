// Stand-in for the membership-portal SDK's environments (not served here).
package com.mlse.membershipportal.domain.model;

public enum Environment {
    PRODUCTION
}
