/*
 * Abstract base that joins C2.a_2 with interface e and passes null to its super constructor.
 */
package app.service;

import app.service.e;

public abstract class BaseServiceStub extends C2.a_2 implements e {
    public static final int DEFAULT = 0;
    protected BaseServiceStub() { super(null); }
}
