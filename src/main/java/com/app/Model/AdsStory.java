package com.app.Model;

/**
 * EventBus event: asks RadioActivity to show the rewarded video.
 */
public class AdsStory {
}
