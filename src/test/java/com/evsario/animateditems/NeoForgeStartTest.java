/*
 * Runs the shared loader start test with the loader name neoforge.
 */
package com.evsario.animateditems;

class NeoForgeStartTest extends LoaderStartTest {
  @Override
  String loader() {
    return "neoforge";
  }
}
