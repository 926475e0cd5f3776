// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the app's privacy controls, held by the
// init settings.
package com.kwad.sdk.api;

public class KsCustomController {
}
