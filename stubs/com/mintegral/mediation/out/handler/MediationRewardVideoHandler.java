package com.mintegral.mediation.out.handler;

/** Stand-in for Mintegral mediation's reward video handler: WatchVideo only declares a field of it. */
public class MediationRewardVideoHandler {
}
