package stubs.server;

/** Stand-in network (not app code): registers each stand-in service for its hosts. */
final class Services {
  private Services() {}

  static void registerAll() {
    StubServer.register(new AppBuilderService(), "app-builder.example");
    StubServer.register(new PlaceholderImages(), "cdn.example");
    StubServer.register(new StorefrontService(), "examplestore.myshopify.com");
    StubServer.register(new WishListService(), "wishlist.example");
  }
}
