package com.gluonhq.attach.orientation;

/**
 * Stand-in for Gluon Attach's orientation service, which no registry serves here.
 * DummyOrientationService calls no member of it, so it is empty.
 */
public interface OrientationService {
}
