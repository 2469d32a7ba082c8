package com.talrotor.scene;

/**
 * Declared as the type of GameScene.mBackground, which nothing sets or reads; it has no members
 * because nothing calls any.
 */
public class ParallaxBackground2d {
}
