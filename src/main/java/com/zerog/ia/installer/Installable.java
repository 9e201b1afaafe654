package com.zerog.ia.installer;

/**
 * A piece that does work of its own when the product is installed.
 */
public interface Installable {

    public void install() throws Exception;

    public IAStatus installSelf() throws Exception;
}
