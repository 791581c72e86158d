package stubs.server;

/** Stand-in network (not app code): registers each stand-in service for its hosts. */
final class Services {
  private Services() {}

  static void registerAll() {
    StubServer.register(new AppBuilderService(), "app-builder.example");
    StubServer.register(new PlaceholderImages(), "cdn.example");
    StubServer.register(new StorefrontService(), "examplestore.myshopify.com");
    StubServer.register(new HulkReviewsService(), "reviews.hulkapps.com");
    StubServer.register(new YotpoService(), "api.yotpo.com");
    StubServer.register(new ProductOptionsService(), "product-options.example");
    StubServer.register(new VolumeDiscountService(), "volume-discount.example");
    StubServer.register(new RestockService(), "restock-master.hulkapps.com");
    RechargeService recharge = new RechargeService();
    StubServer.register(recharge, "api.rechargeapps.com");
    StubServer.register(new RechargeCheckoutPage(recharge), "checkout.rechargeapps.com");
    StubServer.register(new MailChimpService(), "us1.api.mailchimp.com");
    StubServer.register(new LogBaseService(), "slots-app.logbase.io");
    StubServer.register(new BoostCommerceService(), "services.mybcapps.com");
    StubServer.register(new SearchaniseService(), "www.searchanise.com");
    StubServer.register(new LimeSpotService(), "personalizer.io");
    StubServer.register(new WishListService(), "wishlist.example");
    StubServer.register(new KlaviyoService(), "a.klaviyo.com");
    StubServer.register(new InstagramService(), "graph.instagram.com");
    StubServer.register(new JudgeMeService(), "judge.me");
    StubServer.register(new StampedService(), "stamped.io");
    StubServer.register(new OrderTrackerService(), "order-tracker.example");
    StubServer.register(new GoogleMapsService(), "maps.googleapis.com");
    StubServer.register(new KiwiSizingService(), "app.kiwisizing.com");
  }
}
