// Stands in for the outside domain helper's constants (com.domain.config).
package com.domain.config;

public class DomainConstants {
    public static final String DOMAIN_CONFIG_NAMESPACE = "domain_config";
}
