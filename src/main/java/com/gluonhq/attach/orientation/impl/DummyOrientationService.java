/*
 * Abstract base implementing OrientationService that declares no members of its own.
 */
package com.gluonhq.attach.orientation.impl;

import com.gluonhq.attach.orientation.OrientationService;

public abstract class DummyOrientationService implements OrientationService {

}
