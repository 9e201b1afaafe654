package com.zerog.ia.api.pub;

import unnamed.ConsoleStreams;

/** The console streams (out, err) under the name that console steps use. */
public class IASys extends ConsoleStreams {
}
